/*
 * Checks that performGetOperation first emits LOADING with no data, then SUCCESS with the query's
 * current value, and another SUCCESS for each later value. The main looper is idled so that
 * LiveData delivers these emissions.
 */
package com.alrovik.data.local.data_source

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DataBaseAccessStrategyTest {

    @Test
    fun performGetOperationEmitsLoadingThenEachValueAsSuccess() {
        val query = MutableLiveData("first")
        val seen = mutableListOf<Resource<String>>()
        performGetOperation { query }.observeForever { seen.add(it) }
        idleUntil { seen.size >= 2 }
        query.value = "later"
        idleUntil { seen.size >= 3 }

        assertEquals(listOf(Status.LOADING, Status.SUCCESS, Status.SUCCESS), seen.map { it.status })
        assertEquals(listOf(null, "first", "later"), seen.map { it.data })
    }

    /**
     * Gives up silently after 300 tries, roughly 3 seconds, and leaves the assertions to fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }
}
