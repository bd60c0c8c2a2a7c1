package platform

import android.content.Context
import storage.PreferencesStorage

class AndroidPreferencesStorage(private val context: Context) : PreferencesStorage
