package shared

import android.content.Context
import com.google.firebase.FirebaseApp

/** The comments' database (Firestore) can be reached only when the Firebase app is set up. */
object AppDatabase {

    fun isAvailable(context: Context): Boolean = FirebaseApp.getApps(context).isNotEmpty()
}
