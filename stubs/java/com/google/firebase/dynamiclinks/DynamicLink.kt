// Stand-in for Firebase Dynamic Links (service shut down): a long dynamic link,
// https://<domain>/?link=<deep link>&apn=..&amv=..&ibi=..&isi=..&imv=..&efr=.., built from the
// builder's parameters.
package com.google.firebase.dynamiclinks

import android.net.Uri

class DynamicLink(val uri: Uri) {

    class Builder {
        private var link: Uri? = null
        private var domain = ""
        private val parameters = LinkedHashMap<String, String>()

        fun setLink(link: Uri): Builder = apply { this.link = link }

        fun setDynamicLinkDomain(domain: String): Builder = apply { this.domain = domain }

        fun setAndroidParameters(parameters: AndroidParameters): Builder =
            apply { this.parameters.putAll(parameters.values) }

        fun setIosParameters(parameters: IosParameters): Builder =
            apply { this.parameters.putAll(parameters.values) }

        fun setNavigationInfoParameters(parameters: NavigationInfoParameters): Builder =
            apply { this.parameters.putAll(parameters.values) }

        /**
         * This stub builds the link even when no domain has been set, with an empty authority,
         * unlike Firebase, whose buildDynamicLink throws IllegalArgumentException when neither
         * setDomainUriPrefix nor setDynamicLinkDomain was called.
         */
        fun buildDynamicLink(): DynamicLink {
            val builder = Uri.Builder().scheme("https").authority(domain).path("/")
                .appendQueryParameter("link", link.toString())
            parameters.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
            return DynamicLink(builder.build())
        }
    }

    class AndroidParameters(internal val values: Map<String, String>) {
        class Builder(packageName: String) {
            private val values = linkedMapOf("apn" to packageName)

            fun setMinimumVersion(version: Int): Builder = apply { values["amv"] = version.toString() }

            fun build() = AndroidParameters(values)
        }
    }

    class IosParameters(internal val values: Map<String, String>) {
        class Builder(bundleId: String) {
            private val values = linkedMapOf("ibi" to bundleId)

            fun setAppStoreId(id: String): Builder = apply { values["isi"] = id }

            fun setMinimumVersion(version: String): Builder = apply { values["imv"] = version }

            fun build() = IosParameters(values)
        }
    }

    class NavigationInfoParameters(internal val values: Map<String, String>) {
        class Builder {
            private val values = linkedMapOf<String, String>()

            fun setForcedRedirectEnabled(enabled: Boolean): Builder =
                apply { values["efr"] = if (enabled) "1" else "0" }

            fun build() = NavigationInfoParameters(values)
        }
    }
}
