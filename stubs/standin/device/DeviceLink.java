/*
 * Stand-in device plumbing: the devices behind the native stand-in libraries (stubs/native) answer
 * on one worker thread each, calling back into the app's static receivers by reflection (so the
 * devices compile on their own), the way the real hardware answers asynchronously.
 */
package standin.device;

import java.lang.reflect.Method;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class DeviceLink {
    private final String receiverClass;
    private final String receiverMethod;
    private final Class<?>[] types;
    private final ScheduledExecutorService worker;

    DeviceLink(String name, String receiverClass, String receiverMethod, Class<?>... types) {
        this.receiverClass = receiverClass;
        this.receiverMethod = receiverMethod;
        this.types = types;
        this.worker = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        });
    }

    /** Calls the app's receiver on the device thread. */
    void send(Object... args) {
        worker.execute(() -> call(args));
    }

    /** Calls the app's receiver on the device thread after a delay. */
    void sendLater(long ms, Object... args) {
        worker.execute(() -> {
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {
                return;
            }
            call(args);
        });
    }

    Object call(Object... args) {
        try {
            Class<?> c = Class.forName(receiverClass, true, DeviceLink.class.getClassLoader());
            Method m = c.getMethod(receiverMethod, types);
            return m.invoke(null, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Calls a static method of the app by name (class, method, parameter types, arguments). */
    static Object invoke(String cls, String method, Class<?>[] types, Object... args) {
        try {
            Class<?> c = Class.forName(cls, true, DeviceLink.class.getClassLoader());
            return c.getMethod(method, types).invoke(null, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends one video frame the way the media engine does: asks the app's talk class for a frame
     * buffer (null while no surface is set or a frame is still being drawn), fills it, and has it
     * drawn.
     */
    void frame(String talkClass, int width, int height, int color) {
        worker.execute(() -> {
            Object bitmap = invoke(talkClass, "getBitmap", new Class<?>[] {int.class, int.class}, width, height);
            if (bitmap instanceof android.graphics.Bitmap) {
                ((android.graphics.Bitmap) bitmap).eraseColor(color);
                invoke(talkClass, "updateBitmap", new Class<?>[0]);
            }
        });
    }

    /** Runs a step on the device thread, after what was sent before it. */
    void run(Runnable r) {
        worker.execute(r);
    }

    /** Runs a step on the device thread after a delay, without holding up what is sent meanwhile. */
    void runLater(long ms, Runnable r) {
        worker.schedule(r, ms, TimeUnit.MILLISECONDS);
    }

    /** Waits until everything sent so far has been delivered. */
    void drain() {
        try {
            worker.submit(() -> { }).get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
