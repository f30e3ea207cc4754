/*
 * Declares no fields, so Gson keeps nothing of the parsed body.
 */
package com.alrovik.data.model

class DineinSiteSettings
