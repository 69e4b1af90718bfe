/*
 * Abstract base that holds an HttpClient for subclasses and takes on JsonResultCallback.
 */
package app.core

abstract class ApiClientBase(
    val client: HttpClient
) :
    JsonResultCallback {

}
