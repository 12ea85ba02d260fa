/*
 * Runs scripted serial command sequences one at a time through a single shared instance. A
 * background DataHandler thread owns a Looper and Handler that receive serial-port data messages
 * and forward each chunk to the current CmdTask, which it holds weakly. execute stops any running
 * task and starts a new CmdTask, whose onPreExecute makes it the data receiver. Its background
 * loop writes each command, sleeps, asks the CmdActor for the next step using all output so far,
 * and streams output in batches through onDataUpdate. The loop ends when the actor returns null,
 * the port disconnects, the timeout passes or the task is stopped; unless stopped, onComplete then
 * reports the full output, any error and the timeout flag.
 */
package com.felhr.serialportexample;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class UsbCommander {

    public static final int CMD_WAITING_TIME = 100;

    private static final int BUFFER_LENGTH = 99;

    private static final int TASK_COMPLETED = 0;
    private static final int TASK_UPDATE = 1;
    /**
     * The single instance; building it runs the private constructor, which starts the DataHandler
     * thread.
     */
    public final static UsbCommander I = new UsbCommander();
    private CmdTask executeTask;
    /**
     * Milliseconds for a whole task, not per command: 15 * 10000 = 150000 ms, or 150 seconds. It
     * is checked only after each step, so a task can run over by one step's wait.
     */
    private int timeout = 15 * 10000;
    /**
     * Built while executeTask is still null; the actual receiver is set later by each task's
     * onPreExecute.
     */
    private DataHandler dataHandler = new DataHandler(executeTask);
    private Handler dHandler;

    private UsbCommander() {
        dataHandler.start();
    }

    /**
     * Starts a new data thread only when no DataHandler is held; an existing one is left as it is.
     */
    public void reSetup() {
        if (dataHandler == null) {
            dataHandler = new DataHandler(executeTask);
            dataHandler.start();
        }
    }

    /**
     * The stop flag is set first so that doInBackground returns null and onComplete is not called
     * for this run; cancel(true) also interrupts a step that is sleeping.
     */
    public void cancelTask() {
        if (executeTask != null && !executeTask.isCancelled()) {
            executeTask.quit();
            executeTask.cancel(true);
        }
    }

    /**
     * Null until the DataHandler thread has run far enough to create its Handler.
     */
    public Handler getDataHandler() {
        return dHandler;
    }

    private UsbServiceProvider usbServiceProvider;

    public void setUsbServiceProvider(UsbServiceProvider usbServiceProvider) {
        this.usbServiceProvider = usbServiceProvider;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    class DataHandler extends Thread {
        private Looper myLooper;
        /**
         * Held weakly; a message that arrives when the task is gone or cancelled is dropped.
         */
        private WeakReference<CmdTask> worker;

        public DataHandler(CmdTask worker) {
            super("DataHandler");
            this.worker = new WeakReference<>(worker);
        }

        public void setWorker(CmdTask worker) {
            this.worker = new WeakReference<>(worker);
        }

        @Override
        public void run() {

            Looper.prepare();
            myLooper = Looper.myLooper();
            // Created after Looper.prepare, so messages are handled on this thread; a data message
            // carries a String chunk.
            dHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case UsbService.MESSAGE_FROM_SERIAL_PORT:
                            String data = (String) msg.obj;
                            if (worker.get() != null && !worker.get().isCancelled())
                                worker.get().onReceivedData(data);
                            break;
                    }
                }
            };
            // The handler is registered with the USB service only if one is available when the
            // thread starts.
            if (getUsbService() != null)
                getUsbService().setHandler(dHandler);
            Looper.loop();
        }

        public void quit() {
            // Pending output is dropped.
            dHandler.removeMessages(UsbService.MESSAGE_FROM_SERIAL_PORT);
            myLooper.quit();
        }
    }

    private UsbService getUsbService() {
        return (usbServiceProvider != null) ? usbServiceProvider.getUsbService() : null;
    }

    public void execute(CmdActor cmdActor, ResultCallBack callBack) {

        // Only one task runs at a time: the previous one is stopped and interrupted before the new
        // one starts.
        if (executeTask != null && !executeTask.isCancelled()) {
            executeTask.quit();
            executeTask.cancel(true);
        }

        executeTask = new CmdTask();
        executeTask.execute(new TaskRequest(cmdActor, callBack));
    }

    public void quit() {
    }

    class TaskRequest {
        private CmdActor cmdActor;
        private ResultCallBack callBack;

        public TaskRequest(CmdActor cmdActor, ResultCallBack callBack) {
            this.cmdActor = cmdActor;
            this.callBack = callBack;
        }

        public CmdActor getCmdActor() {
            return cmdActor;
        }

        public ResultCallBack getCallBack() {
            return callBack;
        }
    }

    class CmdTask extends AsyncTask<TaskRequest, String, ReturnData> {
        /**
         * Whole output of the task, passed to each doNext call and to onComplete; it is appended
         * on the data thread and read on the background thread.
         */
        private volatile StringBuffer result = new StringBuffer();
        private TaskRequest request;
        private AtomicBoolean stop = new AtomicBoolean(false);
        /**
         * Output not yet published; it is emptied each time it is sent through onProgressUpdate.
         */
        private StringBuffer buffer = new StringBuffer(BUFFER_LENGTH * 2);

        public void onReceivedData(String data) {
            result.append(data);
            synchronized (buffer) {
                buffer.append(data);
            }
        }

        public void quit() {
            stop.set(true);

        }

        /**
         * A text command gets a trailing newline if it lacks one and takes precedence over raw
         * data; a request with neither sends nothing.
         */
        private void executeCmd(CmdRequest cmdRequest) {
            String cmd = cmdRequest.getCmd();
            byte[] data = cmdRequest.getData();
            if (cmd != null) {
                if (!cmd.endsWith("\n"))
                    cmd += "\n";
                data = cmd.getBytes();

            }
            if (data != null) {
                getUsbService().getSerialPort().write(data);
            }
        }

        @Override
        protected ReturnData doInBackground(TaskRequest... taskRequest) {
            boolean timeOut = false;
            request = taskRequest[0];
            CmdActor cmdActor = request.getCmdActor();
            String error = null;

            long startTime = System.currentTimeMillis();

            while (cmdActor != null && !stop.get()) {

                if (getUsbService() != null && !getUsbService().isSerialPortConnected()) {
                    error = "There is no USB connected";
                    break;
                }

                CmdRequest cmdRequest = cmdActor.getCmd();
                try {
                    executeCmd(cmdActor.getCmd());
                    // The request's own wait sets the pause; with no positive wait the step still
                    // pauses 50 ms so replies can arrive before doNext reads them.
                    if (cmdRequest.getWait() > 0) {
                        Thread.sleep(cmdRequest.getWait());
                    } else {
                        Thread.sleep(50);
                    }

                    // The actor sees all output so far and returns the next actor, or null to end
                    // the loop.
                    cmdActor = cmdActor.doNext(cmdActor, result.toString());
                    // A batch is published once more than 99 characters have gathered; holding the
                    // lock across the copy and the reset keeps data appended in between from being
                    // lost.
                    if (buffer.length() > BUFFER_LENGTH)
                        synchronized (buffer) {
                            publishProgress(buffer.toString());
                            buffer.setLength(0);
                        }
                } catch (InterruptedException e) {
                    error = e.getMessage();
                    // An interrupt, such as one from cancelTask, sends a break command to the
                    // device before the loop ends.
                    executeCmd(CmdExecutor.aCmd().ctrlBreak().getCmd());
                    break;
                }

                // Measured from the start of the whole task; on expiry a single Ctrl+C byte is
                // sent and the loop ends with the timeout flag set.
                timeOut = (System.currentTimeMillis() - startTime > UsbCommander.this.timeout);
                if (timeOut) {
                    cmdRequest = new CmdRequest();
                    //ctrl+c
                    byte[] ctrlC = new byte[1];
                    ctrlC[0] = CmdExecutor.CTRL_C;
                    cmdRequest.setData(ctrlC);
                    executeCmd(cmdRequest);
                    break;
                }
            }
            // A stopped task returns null, which onPostExecute ignores.
            if (stop.get())
                return null;
            // Flushes any remainder shorter than a batch so that the updates cover all output.
            if (buffer.length() > 0)
                publishProgress(buffer.toString());

            return new ReturnData(result.toString(), error, timeOut);
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Runs on the main thread with one batch of output.
            request.getCallBack().onDataUpdate(values[0]);
        }

        @Override
        protected void onPostExecute(ReturnData result) {

            if (result == null)
                return;

            request.getCallBack().onComplete(result.getResult(), result
                    .getError(), result.isTimeout());
            // Clears the accumulated output after it has been reported.
            this.result = new StringBuffer();

        }

        @Override
        protected void onPreExecute() {
            // Runs before doInBackground, so data from the first command already reaches this
            // task.
            dataHandler.setWorker(this);
        }
    }
}
