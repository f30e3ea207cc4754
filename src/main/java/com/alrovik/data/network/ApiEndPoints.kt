package com.alrovik.data.network

class ApiEndPoints {

    companion object {

        var ubsidiBuild = true

        /**
         * The URL ends with a slash, which Retrofit needs as a base for relative endpoint paths.
         * The system property alrovik.baseUrl replaces it (runs and tests against a local server).
         */
        fun BASE_URL_RMS(): String {
            return System.getProperty("alrovik.baseUrl") ?: "https://www.foodplatform.example/V2/public/"
        }

    }

}
