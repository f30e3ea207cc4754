package com.alrovik.ui.help

/** The help layouts bind no clicks; the screens implement it to be the view model's navigator. */
interface HelpNavigator
