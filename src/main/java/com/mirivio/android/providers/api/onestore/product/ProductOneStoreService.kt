/*
 * Retrofit interface that fetches a book or an audiobook by id; each call returns an RxJava Single
 * of the parsed body.
 */
package com.mirivio.android.providers.api.onestore.product

import com.mirivio.android.providers.api.onestore.responses.products.Audiobook
import com.mirivio.android.providers.api.onestore.responses.products.Book
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ProductOneStoreService {
    /**
     * The id fills the {ProductId} path segment, and treatIdsAs is sent as a query parameter.
     */
    @GET("v1/products/books/{ProductId}")
    fun getBook(@Path("ProductId") id: String, @Query("treatIdsAs") treatIdsAs: String): Single<Book>

    @GET("v1/products/audiobooks/{ProductId}")
    fun getAudiobook(@Path("ProductId") id: String, @Query("treatIdsAs") treatIdsAs: String): Single<Audiobook>
}
