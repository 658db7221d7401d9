// Stand-in for the realtime database (firebase-database isn't served): values kept in memory by path.
package com.google.firebase.database

class FirebaseDatabase {
    val values = HashMap<String, Any?>()

    fun getReference(path: String) = DatabaseReference(this, path)

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance() = instance
    }
}

class DatabaseReference(private val database: FirebaseDatabase, private val path: String) {
    fun child(name: String) = DatabaseReference(database, "$path/$name")

    fun setValue(value: Any?) {
        database.values[path] = value
    }
}
