/*
 * An empty activity that adds nothing to AppCompatActivity's default behavior.
 */
package com.belmerix.topic.widget.ui

import androidx.appcompat.app.AppCompatActivity

class CoronavirusActivity: AppCompatActivity() {
}
