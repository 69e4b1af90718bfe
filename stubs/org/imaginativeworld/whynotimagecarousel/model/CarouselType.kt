// Stand-in for the whynotimagecarousel library (not served): how a carousel lays out its items.
package org.imaginativeworld.whynotimagecarousel.model

enum class CarouselType { BLOCK, SHOWCASE }
