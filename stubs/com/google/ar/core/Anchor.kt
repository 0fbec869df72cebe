// Stand-in for ARCore's Anchor: a fixed point in the real world that nodes attach to.
package com.google.ar.core

class Anchor
