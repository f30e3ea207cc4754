/*
 * Navigator type of SignupViewModel; it declares no actions.
 */
package com.alrovik.ui.signup

interface SignupNavigator
