/*
 * Implements PhoneParser on Android, holding the context it is given and adding no members.
 */
package platform

import android.content.Context
import phone.PhoneParser

class AndroidPhoneParser(private val context: Context) : PhoneParser
