// Stand-in for ARCore's HitResult: where a tap met a plane; an anchor can be fixed there.
package com.google.ar.core

class HitResult {
    fun createAnchor(): Anchor = Anchor()
}
