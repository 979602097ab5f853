/*
 * Flattens nested lists of maps into one map from each "Key" value to its "Content" value. Entries
 * missing either value are skipped, and later duplicate keys overwrite earlier ones.
 */
package de.obrebex.app.utils

object XMLUtils {
    fun convertToHashMap(buzeAnswer: List<ArrayList<HashMap<String, String>>>): HashMap<String, String> {
        val hashMap = hashMapOf<String, String>()

        buzeAnswer.forEach { entry ->
            entry.forEach { data ->
                val k = data["Key"]
                val v = data["Content"]
                if (k !== null && v !== null) {
                    hashMap[k] = v
                }
            }
        }
        return hashMap
    }
}
