/*
 * Lets code that Hilt does not inject fetch the ImageLoader bound in the singleton component.
 */
package app.core

import coil.ImageLoader

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface ImageLoaderEntryPoint{
    fun imageLoader() : ImageLoader
}
