/*
 * Article sort orders, each with its string value.
 */
package com.belmerix.spoco.articles.ui

enum class SortOrder(val value: String) {
    RPM("rpm"),
    NEW("new");

    companion object{

        /**
         * Compares constant names ignoring case, so "rpm" gives RPM, while null or unmatched names
         * give NEW.
         */
        fun fromName(name: String?): SortOrder{
            for(sortOrder in SortOrder.values()){
                if(sortOrder.name.equals(name, true)){
                    return sortOrder
                }
            }
            return NEW
        }
    }
}
