// Stand-in for the whynotimagecarousel library (not served): where a showcase carousel's items rest.
package org.imaginativeworld.whynotimagecarousel.model

enum class CarouselGravity { START, CENTER }
