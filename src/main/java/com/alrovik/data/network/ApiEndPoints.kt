package com.alrovik.data.network

class ApiEndPoints {

    companion object {

        var ubsidiBuild = true

        /**
         * The URL ends with a slash, which Retrofit needs as a base for relative endpoint paths.
         */
        fun BASE_URL_RMS(): String {
            return "https://www.foodplatform.example/V2/public/"
        }

    }

}
