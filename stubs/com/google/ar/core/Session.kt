// Stand-in for ARCore's Session: holds the configuration that the app adjusts.
package com.google.ar.core

class Session {
    val config = Config()
}
