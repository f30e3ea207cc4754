/*
 * Navigator type of the credit screen; it declares no actions.
 */
package com.alrovik.ui.credit

interface CreditNavigator
