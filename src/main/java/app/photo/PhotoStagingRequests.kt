package app.photo

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import com.facebook.internal.k0_2
import graph.AccessToken
import graph.GraphException
import graph.GraphRequest
import graph.HttpMethod
import java.io.File
import java.io.FileNotFoundException

object PhotoStagingRequests {
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun createStagingRequest(
        session: AccessToken?, imageUri: Uri,
        callback: k0_2?
    ): GraphRequest {
        val path: String? = imageUri.path
        val stagingRequest: GraphRequest
        // The scheme match ignores case. A file Uri also needs a non-null path; a null scheme
        // falls through to the exception.
        if ("file".equals(imageUri.scheme, ignoreCase = true) && path != null) {
            val file = File(path)
            // Opened read-only; throws FileNotFoundException if the file is missing.
            val descriptor: ParcelFileDescriptor =
                ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            val attachment = GraphRequest.ParcelableResource(descriptor)
            // Each request carries just the one "file" parameter.
            val parameters = Bundle(1)
            parameters.putParcelable("file", attachment)
            stagingRequest = GraphRequest(
                session,
                "me/staging_resources",
                parameters,
                HttpMethod.POST,
                callback,
                32
            )
        } else if ("content".equals(imageUri.scheme, ignoreCase = true)) {
            // A content Uri is wrapped as is, without being opened here.
            val attachment = GraphRequest.ParcelableResource(imageUri)
            val parameters = Bundle(1)
            parameters.putParcelable("file", attachment)
            stagingRequest = GraphRequest(
                session,
                "me/staging_resources",
                parameters,
                HttpMethod.POST,
                callback,
                32
            )
        } else {
            throw GraphException("The image Uri must be either a file:// or content:// Uri")
        }
        return stagingRequest
    }


}
