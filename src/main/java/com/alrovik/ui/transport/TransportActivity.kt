/*
 * Builds a menu search screen in code, with no layout file. It flattens every menu item of the
 * restaurant held in preferences into one list, shows that list under a text field, and filters it
 * again on each edit. Any other destination finishes the activity at once.
 */
package com.alrovik.ui.transport

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.data.adapter.RestaurantMenuAdapter
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application

/**
 * Opens the screen named by the intent's "destination" full screen. "search_menu": search the current
 * restaurant's menu by name ("name" is the restaurant's, shown as the hint); picking an item closes it
 * with RESULT_OK.
 */
class TransportActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getStringExtra("destination") != "search_menu") {
            finish()
            return
        }
        // If the preferences, the restaurant detail or its menus are null, the list is empty and
        // the screen shows only the field.
        val menus = Application.myPreferences?.currentRestaurantDetail?.restaurant_menus.orEmpty()
            .flatMap { it.menu.orEmpty() }
        // The adapter holds this list itself, so filtering clears and refills it in place rather
        // than replacing it.
        val found = ArrayList<Any?>(menus)
        val etSearch = EditText(this).apply { hint = intent.getStringExtra("name") }
        val rvMenu = RecyclerView(this)
        rvMenu.layoutManager = LinearLayoutManager(this)
        rvMenu.adapter = RestaurantMenuAdapter(this, found, false, object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
        etSearch.doAfterTextChanged { text ->
            found.clear()
            // Example: typing " pizza " is trimmed to "pizza", which matches "Pepperoni Pizza".
            // Empty text matches every item, since contains("") is true, so clearing the field
            // restores the full list.
            found.addAll(menus.filter { it.menu_name.orEmpty().contains(text.toString().trim(), ignoreCase = true) })
            rvMenu.adapter!!.notifyDataSetChanged()
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(etSearch)
            addView(rvMenu)
        })
    }
}
