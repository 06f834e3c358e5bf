package com.mirivio.android.providers.api.onestore.product

import com.mirivio.android.content.ContentType
import com.mirivio.android.providers.api.onestore.responses.products.Product
import io.reactivex.Single

/**
 * This model class operates @ [Book] and [Audiobook].
 * It takes cross revision Id as param to retrieve book or audiobook
 * */

class ProductApi (
    private val productOneStoreService: ProductOneStoreService,
    private val contentType: ContentType,
    private val crossRevisionId: String
) {
    /**
     * Only ContentType.Volume is fetched as a book; every other content type, including unexpected
     * ones, falls through to the audiobook endpoint.
     */
    fun getProduct(): Single<out Product> {
        return if (contentType === ContentType.Volume) {
            // The "CrossRevisionId" query value makes the service read crossRevisionId as a cross
            // revision id, not a product id.
            productOneStoreService.getBook(crossRevisionId, "CrossRevisionId")
        } else {
            productOneStoreService.getAudiobook(crossRevisionId, "CrossRevisionId")
        }
    }
}
