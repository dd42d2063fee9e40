/*
 * A background Android service that waits for connectivity to return and then resubmits feedback
 * held in a local SQLite queue. onCreate builds a component registry from default and network
 * modules, and the lazily resolved HTTP, request-building and telemetry dependencies read from it,
 * so they must not be accessed before onCreate replaces the empty registry. A connectivity
 * broadcast receiver reads every queued row, parses it, launches one submission job per item and
 * then stops the service.
 */
package com.lorrovia.sdk.ixrarex.net

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.os.IBinder

import kotlinx.coroutines.Dispatchers

import org.json.JSONException

import sdk.form.core.shared.DefaultModuleConfig
import sdk.form.core.shared.DefaultModules
import sdk.form.core.shared.NetworkModule
import sdk.form.core.shared.createScope
import sdk.form.core.shared.launch
import sdk.form.core.shared.newJob
import sdk.form.core.shared.db.QueueDatabaseHelper
import sdk.form.core.shared.di.ComponentRegistry
import sdk.form.core.shared.di.LazyProperty
import sdk.form.core.shared.di.RegistryHolder
import sdk.form.core.shared.net.QueuedFeedback
import sdk.form.core.shared.net.RequestBuilder
import sdk.form.core.shared.net.SubmitFeedbackJob
import sdk.form.core.shared.net.http.HttpClient
import sdk.form.core.shared.submission.client.FeedbackSubmitter
import sdk.form.core.shared.telemetry.TelemetryClient

import java.util.LinkedList

internal class FeedbackResubmissionService : Service(), RegistryHolder {

    private val submitAction = "com.lorrovia.sdk.ixrarex.net.action.SUBMIT"

    private val scope = createScope(Dispatchers.Main + newJob())

    private val httpClient: HttpClient by LazyProperty {
        ComponentRegistry.resolve(state, HttpClient::class.java)
    }

    private val requestBuilder: RequestBuilder by LazyProperty {
        ComponentRegistry.resolve(state, RequestBuilder::class.java)
    }

    private val telemetryClient: TelemetryClient by LazyProperty {
        ComponentRegistry.resolve(state, TelemetryClient::class.java)
    }

    /**
     * Starts as an empty registry with a null parent; onCreate passes it as the second argument of
     * the populated one.
     */
    private var state = ComponentRegistry(emptyList(), null)

    override fun getState(): ComponentRegistry = state

    override fun onBind(intent: Intent): IBinder? = null

    private var connectivityReceiver: BroadcastReceiver? = null

    override fun onCreate() {
        super.onCreate()

        state = ComponentRegistry(
            mutableListOf(
                DefaultModules(DefaultModuleConfig),
                NetworkModule(baseContext, "")
            ),
            state
        )

        // Once the device is online again, resubmit every feedback still waiting in the queue
        connectivityReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetInfo = cm.activeNetworkInfo
                // A null active network (offline) skips the queue entirely and leaves the service
                // running for the next broadcast.
                if (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting) {
                    val dbHelper = QueueDatabaseHelper.instance(this@FeedbackResubmissionService)
                    val db: SQLiteDatabase = dbHelper.readableDatabase
                    // Column 0 is id and column 1 is data, matching the getString indexes below.
                    val c = db.rawQuery("SELECT id, data, retrycount FROM queue", arrayOf())
                    val rsSet = LinkedList<QueuedFeedback>()
                    if (c.moveToFirst()) {
                        do {
                            try {
                                val reportData = QueuedFeedback.parse(c.getString(1))
                                reportData.id = c.getString(0)
                                rsSet.add(reportData)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        } while (c.moveToNext())
                    }

                    // Closed before submitting; the list already holds every parsed item.
                    c.close()

                    // One submitter is shared by all jobs in this pass, and building it triggers
                    // the lazy resolution of the three dependencies.
                    val netManager =
                        FeedbackSubmitter(httpClient, requestBuilder, telemetryClient)
                    for (report in rsSet) {
                        // Each item gets its own coroutine, so three parsed rows launch three
                        // jobs.
                        scope.launch {
                            SubmitFeedbackJob(this@FeedbackResubmissionService, netManager, report)
                        }
                    }
                    // Called right after the jobs are launched, without waiting for them to
                    // finish.
                    stopSelf()
                }
            }
        }
        registerReceiver(connectivityReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(connectivityReceiver)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Removes the current registration first, so the same receiver is not registered twice.
        unregisterReceiver(connectivityReceiver)
        registerReceiver(connectivityReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
        return super.onStartCommand(intent, flags, startId)
    }

}
