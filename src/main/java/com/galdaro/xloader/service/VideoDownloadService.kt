/*
 * Runs a foreground Android service that takes download and stop requests as intents, hands
 * downloads to Aria, records each new task through the Room DAO, and shows a notification for each
 * task's progress. onCreate registers with Aria and watches the network, so unfinished tasks
 * resume whenever a validated Wi-Fi connection is reported. Aria events reach the public task
 * methods through the listener proxy. Those methods share the two maps keyed by download entity
 * id, which showInitNotification fills and onProgress reads. On completion the file is moved on a
 * worker thread and its record marked finished, and once no task runs the service leaves the
 * foreground and stops itself.
 */
package com.galdaro.xloader.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.IBinder
import android.util.Log
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.task.DownloadTask
import com.google.gson.Gson
import com.galdaro.baselib.util.TextUtil
import com.galdaro.xloader.R
import com.galdaro.xloader.activity.MainActivity
import com.galdaro.xloader.bean.local.VideoInfoBean
import com.galdaro.xloader.net.DownloadManager
import com.galdaro.xloader.util.FileManager
import com.galdaro.xloader.util.NetworkUtils
import com.galdaro.xloader.util.RoomUtil
import com.galdaro.xloader.util.downloadVideoInfo
import com.galdaro.xloader.downloadpath

import java.io.File
import java.util.concurrent.Executors

const val ACTION_START = "com.chuanqispace.downloader.service.action.Start"
const val ACTION_STOP = "com.chuanqispace.downloader.service.action.Stop"
const val ACTION_DOWNLOAD = "com.chuanqispace.downloader.service.action.Download"
const val ACTION_RESUME = "com.chuanqispace.downloader.service.action.Resume"
/**
 * Boolean extra passed through to downloadVideoInfo as its wait flag; a missing extra reads as
 * false.
 */
const val ISWAITE="WAITE"

const val EXTRA_PARAM1 = "com.chuanqispace.downloader.service.extra.PARAM1"
const val EXTRA_PARAM2 = "com.chuanqispace.downloader.service.extra.PARAM2"

class VideoDownloadService: Service()
{
    private val TAG = "DownloadService"
    /**
     * Lazy, so the database is first opened when a download is recorded or a task completes.
     */
    val dao by lazy {
        RoomUtil.db.videoTaskDao()
    }
    /**
     * Worker pool used by complete() to move finished files off the calling thread; a cached pool
     * creates threads as needed and reuses idle ones.
     */
    val mythread by lazy {
        Executors.newCachedThreadPool()
    }
    /**
     * Keyed by Aria download entity id; showInitNotification stores a task's views and
     * notification together, so onProgress can change the views and repost that same Notification.
     */
    val remotes = mutableMapOf<Long, RemoteViews>()
    val notifications = mutableMapOf<Long, Notification>()
    /**
     * Kept so onDestroy can unregister exactly the instance registered in onCreate; it is assigned
     * through also() as the callback is registered.
     */
    lateinit var networkCallback: ConnectivityManager.NetworkCallback

    override fun onCreate()
    {
        super.onCreate()
        // Registering this service lets Aria deliver its task events through the listener proxy;
        // onDestroy undoes it.
        Aria.download(this).register()
        // Makes sure the download directory exists before any download is started.
        createMutable()
        val connectManager=getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // The request covers cellular and Wi-Fi transports; each validated Wi-Fi capability report
        // calls handleActionStart again, so it can run several times for one connection.
        connectManager.registerNetworkCallback(NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build(),object : ConnectivityManager.NetworkCallback()
        {
            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            )
            {
                // Only validated networks, ones the system has confirmed reach the internet, are
                // acted on; cellular and other transports are only logged.
                if(networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
                {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                    {
                        handleActionStart()
                    }
                    else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                    {
                        Log.d(TAG,"onCapabilitiesChanged#蜂窝网络")
                    }
                    else
                    {
                        Log.d(TAG,"onCapabilitiesChanged#其他网络")
                    }
                }
            }
        }.also { networkCallback = it })
    }
    /**
     * Every branch returns START_STICKY, so the system may recreate the service after killing it;
     * the null intent of such a restart matches no branch.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int
    {
        when (intent?.action) {
            ACTION_START -> {
                // ACTION_START arrives through startForegroundService on O and later, so the
                // default notification goes to startForeground before handleActionStart may drop
                // it again.
                showDefaultNotification()
                handleActionStart()
            }
            ACTION_STOP -> {
                val param1 = intent.getParcelableExtra<VideoInfoBean>(EXTRA_PARAM1)
                handleActionStop(param1)
            }
            ACTION_DOWNLOAD -> {
                val param1 = intent.getParcelableExtra<VideoInfoBean>(EXTRA_PARAM1)
                val isWaite=intent.getBooleanExtra(ISWAITE,false)
                // ACTION_DOWNLOAD needs the VideoInfoBean extra; without it the !! throws here,
                // before any download starts.
                Log.i("downloadService", param1!!.toString())
                handleActionDownload(param1,isWaite)
            }
        }
        return Service.START_STICKY
    }

    /**
     * Starts the download of the video into the download path and records the task.
     */
    private fun handleActionDownload(param1: VideoInfoBean,isWaite:Boolean=false)
    {
        try
        {
            // Posts the default notification and enters the foreground first, which the
            // startForegroundService call in startActionDownLoad requires.
            showDefaultNotifi()
            // For a show name "clip" the target is downloadpath + "/clip.mp4".
            val path= downloadpath + File.separator + param1.obtainShowName() + ".mp4"
            val gson=Gson()
            val json=gson.toJson(param1)
            Log.i(TAG, "handleActionDownload url="+param1.url)
            Log.i(TAG, "gson=$json")
            // downloadVideoInfo gives the download id, which is stored on the task bean built from
            // the same VideoInfoBean before it is inserted.
            val id=downloadVideoInfo(this,path,param1,isWaite)
            val taskBean=param1.geneVideoTaskBean()
            taskBean.downloadId=id
            dao.insertOne(taskBean)
        }
        catch (e: Exception)
        {
            // Any failure, including from the insert, is only printed; the request is then
            // dropped.
            e.printStackTrace()
        }
    }

    private fun handleActionStop(param1: VideoInfoBean?)
    {
        Log.i("downloadUrl", "handleActionStop,url=${param1?.url}")
        // The stop is keyed by the bean's final URL; a null bean passes a null URL.
        DownloadManager.getInstance().stop(param1?.obtainFinalUrl())
    }

    private fun handleActionStart()
    {
        // Resumes only on Wi-Fi; on any other network, or when Aria reports no unfinished task,
        // the default notification is removed and the foreground state dropped.
        if(NetworkUtils.isWifi(this))
        {
            val notComplete = Aria.download(this).allNotCompleteTask
            if (TextUtil.isValidate(notComplete))
            {
                Aria.download(this).resumeAllTask()
            }
            else
            {
                cancelDefaultNotification()
            }
        }
        else
        {
            cancelDefaultNotification()
        }
    }

    override fun onTaskRemoved(rootIntent: Intent?)
    {

    }

    override fun onDestroy()
    {
        super.onDestroy()
        Log.i(TAG, "onDestroy")
        // Undoes the register() and the network callback from onCreate.
        Aria.download(this).unRegister()
        (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(networkCallback)
    }

    fun createMutable()
    {
        // The directory is downloadFiles joined with rootPath; mkdirs also creates missing
        // parents, and its result is only logged.
        val dir = File(com.galdaro.xloader.downloadFiles, com.galdaro.xloader.rootPath)
        if (!dir.exists())
        {
            val res = dir.mkdirs()
            Log.i("downloadService", "创建目录:$res")
        }
        else
        {
            Log.e("downloadService", "创建目录失败:目录存在")
        }
    }

    /**
     * Builds a fresh notification layout showing the name, an empty bar out of 100 and "0%".
     */
    fun geneRemote(name: String): RemoteViews
    {
        val view = RemoteViews(packageName, R.layout.remote_download_view)
        view.setTextViewText(R.id.tvName, name)
        view.setProgressBar(R.id.progress, 100, 0, false)
        view.setTextViewText(R.id.tvProgress, "0%")
        return view
    }

    /**
     * Called on every running event; the views are changed in place and the stored Notification is
     * posted again under the same id, so the shade shows the new values. Example: percent 42 sets
     * the bar to 42 of 100 and the text to "42%". The !! throws if showInitNotification never
     * stored a notification for this id.
     */
    fun onProgress(task: DownloadTask)
    {
        val id = task.downloadEntity.id
        val view = remotes[id]
        val progress = task.percent
        view?.setProgressBar(R.id.progress, 100, progress, false)
        view?.setTextViewText(R.id.tvProgress, progress.toString() + "%")
        view?.setTextViewText(R.id.tvSpeed, task.convertSpeed)
        // The Long entity id is narrowed to Int to serve as the notification id, as in every other
        // method here.
        NotificationManagerCompat.from(this).notify(id.toInt(), notifications[id]!!)
        Log.i(TAG, "onProgress id=$id")
    }

    fun complete(task: DownloadTask)
    {
        val id = task.downloadEntity.id
        Log.i(TAG, "complete id=$id")
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Removes this task's progress notification before its file is moved.
        manager.cancel(id.toInt())
        // Reads every record on the calling thread and treats a null result as no records.
        val list = dao.getAll().orEmpty()
        for (bean in list)
        {
            Log.i("MainActivityDownload", "${task.key}")
            // A record matches when its downloadUrl equals the Aria task key; every matching
            // record queues its own move.
            if (bean.downloadUrl == task.key)
            {
                // Move the finished file to its final location off the main thread
                mythread.execute {
                    // finishMoveFile runs whatever moveFile returns, but the record gets the new
                    // URI and its finished flag only when the move reports success.
                    val uri = FileManager.geneUri(this, bean.showName + ".mp4")
                    val res = FileManager.moveFile(this, task.filePath, uri)
                    FileManager.finishMoveFile(this, uri)
                    if (res)
                    {
                        dao.downloadFinish(bean.downloadUrl, uri.toString(), true)
                    }
                }
            }
        }
        // The service stops once Aria reports no running task; stopForeground(false) leaves the
        // last notification on screen.
        val runningTasks = Aria.download(this).dRunningTask
        if (!TextUtil.isValidate(runningTasks))
        {
            stopForeground(false)
            stopSelf()
        }
    }

    fun cancelDefaultNotification()
    {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Int.MAX_VALUE is the id showDefaultNotifi posts under; stopForeground(true) also removes
        // whichever notification currently backs the foreground state.
        notificationManager.cancel(Int.MAX_VALUE)
        stopForeground(true)
    }

    fun taskStart(task: DownloadTask)
    {
        Log.i(TAG, "onTaskStart id=" + task.downloadEntity.id)
    }

    fun onTaskPre(task: DownloadTask)
    {
        Log.i(TAG, "onTaskPre id=" + task.downloadEntity.id)
    }

    fun onTaskFail(task: DownloadTask?)
    {
        // A null task is ignored, and any exception while cleaning up is only printed.
        task?.apply {
            try
            {
                val id = task.downloadEntity.id
                NotificationManagerCompat.from(this@VideoDownloadService).cancel(id.toInt())
                // Same ending as complete, taskStop and taskCancel: leave the foreground and stop
                // once no task is running.
                val runningTasks = Aria.download(this@VideoDownloadService).dRunningTask
                if (!TextUtil.isValidate(runningTasks))
                {
                    stopForeground(false)
                    stopSelf()
                }
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
        }
    }

    fun onPre(task: DownloadTask)
    {
        Log.i(TAG, "onPre id=" + task.downloadEntity.id)
        showInitNotification(task)
    }

    private fun showDefaultNotification()
    {
        // Cancelling first means the default notification is posted again with a fresh timestamp.
        cancelDefaultNotification()
        showDefaultNotifi()
    }

    private fun showDefaultNotifi()
    {
        val notificationManager: NotificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        {
            // The same channel id showInitNotification uses, so both kinds of notification share
            // one channel.
            val channelId = "my_channel_01"
            val channel = NotificationChannel(
                channelId,
                "Download Default",
                NotificationManager.IMPORTANCE_LOW
            )
            notificationManager.createNotificationChannel(channel)
        }
        val builder = NotificationCompat.Builder(this, "my_channel_01")
        builder.setContentTitle(getString(R.string.download_service_running))
            .setWhen(System.currentTimeMillis())
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
        val notifi = builder.build()
        // Enters the foreground under Int.MAX_VALUE, the id cancelDefaultNotification cancels.
        startForeground(Int.MAX_VALUE, notifi)
    }

    fun taskResume(task: DownloadTask)
    {
        Log.i(TAG, "taskResume id=" + task.downloadEntity.id)
        showInitNotification(task)
    }

    private fun showInitNotification(task: DownloadTask)
    {
        val id = task.downloadEntity.id
        Log.i(TAG, "start id=$id")
        // The task's extendField supplies the name shown in the layout and the title.
        val name: String = task.extendField
        val remote = geneRemote(name)
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        {
            val channelId = "my_channel_01"
            val channel = NotificationChannel(
                channelId,
                "Download Channel",
                NotificationManager.IMPORTANCE_HIGH
            )
            manager.createNotificationChannel(channel)
        }
        val notificationIntent = Intent(this, MainActivity::class.java)
        // SINGLE_TOP with CLEAR_TOP brings an existing MainActivity to the top instead of stacking
        // another; FLAG_IMMUTABLE keeps the intent from being altered by whoever fires it.
        notificationIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        val pendingIntent = PendingIntent.getActivity(
            this, 0, notificationIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        val builder = NotificationCompat.Builder(this, "my_channel_01")
        builder.setCustomContentView(remote)
            .setContentTitle(name)
            .setContentText(name + "1")
            .setWhen(System.currentTimeMillis())
            .setAutoCancel(false)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setContentIntent(pendingIntent)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
        val notifi = builder.build()
        // FLAG_NO_CLEAR keeps a "clear all" in the shade from dismissing the task notification.
        notifi.flags = notifi.flags or Notification.FLAG_NO_CLEAR
        // Stored before posting, so the first onProgress for this id finds its views and
        // notification.
        remotes[id] = remote
        notifications[id] = notifi
        // The task's own notification now backs the foreground state in place of the default one;
        // with several tasks, the last one to start or resume holds it.
        startForeground(id.toInt(), notifi)
    }

    fun taskStop(task: DownloadTask)
    {
        Log.i(TAG, "taskStop id=" + task.downloadEntity.id)
        val id = task.downloadEntity.id
        val notificationManager: NotificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Removes the stopped task's notification; the service itself ends only if no other task
        // is running.
        notificationManager.cancel(id.toInt())
        val runningTasks = Aria.download(this).dRunningTask
        if (!TextUtil.isValidate(runningTasks))
        {
            stopForeground(false)
            stopSelf()
        }
    }

    fun taskCancel(task: DownloadTask)
    {
        Log.i(TAG, "taskCancel id=" + task.downloadEntity.id)
        val notificationManager: NotificationManagerCompat =
            NotificationManagerCompat.from(this)
        val id = task.downloadEntity.id
        // Same cleanup as taskStop, through NotificationManagerCompat.
        notificationManager.cancel(id.toInt())
        val runningTasks = Aria.download(this).dRunningTask
        if (!TextUtil.isValidate(runningTasks))
        {
            stopForeground(false)
            stopSelf()
        }
    }

    override fun onBind(intent: Intent?): IBinder?
    {
        // Start-only service; binding is not supported.
        return null
    }

    companion object
    {
        @JvmStatic
        fun start(context: Context)
        {
            val intent = Intent(context, VideoDownloadService::class.java)
            intent.action = ACTION_START
            // On O and later a foreground start must be followed by startForeground soon after,
            // which the ACTION_START branch does through showDefaultNotification.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
            {
                context.startForegroundService(intent)
            }
            else
            {
                context.startService(intent)
            }
        }

        @JvmStatic
        fun startActionDownLoad(
            context: Context,
            videoInfoBean: VideoInfoBean,
            isWaite:Boolean=false
        )
        {
            val intent = Intent(context, VideoDownloadService::class.java)
            intent.action = ACTION_DOWNLOAD
            intent.putExtra(EXTRA_PARAM1, videoInfoBean)
            intent.putExtra(ISWAITE,isWaite)
            // The ACTION_DOWNLOAD handler reaches startForeground through showDefaultNotifi,
            // meeting the foreground-start requirement.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
            {
                context.startForegroundService(intent)
            }
            else
            {
                context.startService(intent)
            }
        }

        @JvmStatic
        fun startActionStop(context: Context, videoInfoBean: VideoInfoBean)
        {
            val intent = Intent(context, VideoDownloadService::class.java)
            intent.action = ACTION_STOP
            intent.putExtra(EXTRA_PARAM1, videoInfoBean)
            // A stop posts no notification, so it is sent as a plain start: a foreground start
            // would have to reach startForeground.
            context.startService(intent)
        }
    }
}
