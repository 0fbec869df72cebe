// Stand-in for ARCore's Config: only the light estimation mode that the app sets.
package com.google.ar.core

class Config {
    enum class LightEstimationMode { DISABLED, AMBIENT_INTENSITY }

    var lightEstimationMode = LightEstimationMode.DISABLED
}
