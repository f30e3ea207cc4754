/*
 * Marker interface that the info screens implement to act as their view models' navigator.
 */
package com.alrovik.ui.info

interface InfoNavigator
