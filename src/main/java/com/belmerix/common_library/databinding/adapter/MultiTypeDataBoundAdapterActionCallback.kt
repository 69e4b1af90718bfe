package com.belmerix.common_library.databinding.adapter

/**
 * What a MultiTypeDataBoundAdapter binds into each row as its listItemClickCallback variable; each
 * row layout declares the sub-interface whose itemClicked it calls.
 */
interface MultiTypeDataBoundAdapterActionCallback
