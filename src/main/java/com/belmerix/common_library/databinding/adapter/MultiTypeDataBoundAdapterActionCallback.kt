package com.belmerix.common_library.databinding.adapter

/**
 * Receives the row actions of a [MultiTypeDataBoundAdapter]; rows get it as their
 * listItemClickCallback variable.
 */
interface MultiTypeDataBoundAdapterActionCallback
