/*
 * Turns an incoming Intent into a javascript: URL string, wrapped in a Single, that dispatches an
 * action to the web store page. createFromIntent matches the intent action against three custom
 * action strings and the standard search action, and passes any other intent to the navigate
 * command creator, which picks a page from an int extra. Credentials come from the authenticator
 * delegate's token stream, while the other commands are built at once with Single.just. A null
 * result means no command applies, and a search also records its keywords in the search history as
 * the command is built.
 */
package com.mirivio.android.web

import android.app.SearchManager
import android.content.Intent

import com.garridex.readerlibrary.util.DateUtil
import com.mirivio.android.helpers.WebStoreHelper
import com.mirivio.android.providers.SearchHistoryProvider
import com.mirivio.android.rakuten.delegates.IRakutenAuthenticatorDelegate

import io.reactivex.Single

import javax.inject.Inject

class WebStoreJavaScriptCommandCreator @Inject constructor(
        private val rakutenAuthenticatorDelegate: IRakutenAuthenticatorDelegate,
        private val webStoreHelper: WebStoreHelper,
        private val navigateCommandCreator: WebStoreJavaScriptNavigateCommandCreator
) {

    fun createFromIntent(intent: Intent): Single<String>? {
        return when {
            "com.mirivio.android.walmart.WEB_STORE_REQUEST_CREDENTIALS".equals(intent.action) -> createSetCredentialsCommand()
            "com.mirivio.android.walmart.GET_WEBSTORE_VERSION".equals(intent.action) -> createGetWebstoreVersionCommand()
            "com.mirivio.android.walmart.SUBMIT_SYNC_STATUS_WEB_STORE".equals(intent.action) -> createSetSyncStatusCommand(intent)
            Intent.ACTION_SEARCH == intent.action -> handleSearchCommand(intent.getStringExtra(SearchManager.QUERY))
            else -> navigateCommandCreator.createFromIntent(intent)
        }
    }

    private fun createSetCredentialsCommand(): Single<String>? {
        // Returns null when the delegate has no token stream; otherwise each credential set is
        // formatted into a SET_CREDENTIALS command whose expiry is written with %d as a bare
        // number.
        return rakutenAuthenticatorDelegate.webStoreToken
                ?.flatMap { credentials ->
                    val jsCommandString = String.format(
                            "javascript:dispatchAction({type: 'SET_CREDENTIALS', payload:{raToken:'%s', rzToken:'%s', expiresIn: %d}})",
                            credentials.accessToken,
                            credentials.rzToken,
                            credentials.expiresInSeconds)

                    Single.just(jsCommandString)}
    }

    private fun createSetSyncStatusCommand(intent: Intent) : Single<String>? {
        // A missing SyncStatus extra yields null rather than a command.
        val status = intent.getStringExtra("SyncStatus")
        var javascriptCommand : Single<String>? = null
        if (status != null) {
            // The status is escaped so that only letters, digits and a few safe symbols appear
            // literally inside the single-quoted value.
            val jsCommandString = String.format("javascript:dispatchAction({type: 'SET_SYNC_STATUS', payload:{status:'%s'}})", escapeJsString(status))
            javascriptCommand = Single.just(jsCommandString)
        }

        return javascriptCommand
    }

    private fun handleSearchCommand(keywords: String) : Single<String>? {
        val searchUrl = "/searchResults/?keyword={query}"
        val webStoreCommand = String.format("javascript:dispatchAction({type: 'NAVIGATE_TO', payload:{to:'%s'}})", searchUrl)
        // The template still holds the literal {query} placeholder and is passed with the keywords
        // to setQuery; a null result produces neither a command nor a history entry.
        val javascriptCommand = webStoreHelper.setQuery(webStoreCommand, keywords)

        return javascriptCommand?.let {
            SearchHistoryProvider
                    .getInstance()
                    .addToSearchHistory(keywords, DateUtil.getStandardDate())
            Single.just(it)
        }
    }

    private fun escapeJsString(value: String): String {
        val builder = StringBuilder(value.length)
        for (c in value) {
            if (c.isLetterOrDigit() || c in " -_./") builder.append(c) else builder.append(String.format("\\u%04x", c.toInt()))
        }
        return builder.toString()
    }

    private fun createGetWebstoreVersionCommand() : Single<String> {
        // The return handler matches GET_VERSION in this command to show the page's reply as a
        // toast.
        val jsCommandString = String.format("javascript:dispatchAction({type: '%s' })", "GET_VERSION")
        return Single.just(jsCommandString)
    }
}
