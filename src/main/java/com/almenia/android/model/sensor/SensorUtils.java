/*
 * Tracks whether the device is held upright or sideways from motion sensors, and forwards raw axis
 * readings to one optional SensorCallback. The accelerometer and gravity listeners turn each
 * reading into a 0–359 degree angle, or -1 when the device lies too flat. They post that angle to
 * mHandler as code 888, where isPortrait flips only inside the landscape or portrait bands. The
 * gyroscope listener only forwards readings. The singleton comes from init; start registers three
 * of the four listeners, and stop or toggleScreen unregister all four.
 */
package com.almenia.android.model.sensor;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;

import com.evtedex.utils.log.MLog;

public class SensorUtils {
    private static final String TAG = SensorUtils.class.getSimpleName();
    private OrientationSensorListener listener;
    private OrientationSensorListener1 listener1;
    private OrientationSensorListener2 listener2;
    private OrientationSensorListener3 listener3;
    private SensorManager sm;
    private SensorManager sm1;
    private SensorManager sm2;
    private SensorManager sm3;
    private Sensor sensor;
    private Sensor sensor1;
    private Sensor sensor2;
    private Sensor sensor3;
    private volatile static SensorUtils mInstance;//单例模式
    /**
     * Starts as portrait and is written only inside mHandler, on that handler's thread.
     */
    private boolean isPortrait = true;
    private Activity mActivity;
    /**
     * Receives every reading from the three listeners that start registers, tagged acceleration,
     * gyroscope or gravity, with each axis negated. While it is null, nothing is forwarded.
     */
    private SensorCallback sensorCallback;

    /**
     * Last orientation decided by mHandler. Stays true until a reading in the landscape band has
     * been handled.
     */
    public boolean isPortrait() {
        return isPortrait;
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * first calls init. That thread must have a Looper, or construction throws.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Both posting listeners send this code, so the flag follows whichever
                // reading arrives last.
                case 888:

                    // Angles in (45,135) and (135,225) are ignored, (225,315) means landscape, and
                    // (315,360) or (0,45) means portrait. So 270 gives landscape, 357 portrait,
                    // and 90 no change. Exact boundaries such as 0, 45 or 315, and -1 for an
                    // untrusted reading, match no band and leave the flag as it was.
                    int orientation = msg.arg1;
                    // 根据orientation的值切换横竖屏
                    if (!(orientation > 45 && orientation < 135) && !(orientation > 135 && orientation < 225)) {

                        // 切换成横屏
                        if (orientation > 225 && orientation < 315) {
                            if (isPortrait) {
                                MLog.e("test", "切换成横屏");
                                //横屏
                                isPortrait = false;
                            }
                        } else if ((orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 45)) {
                            //切换成竖屏
                            if (!isPortrait) {
                                MLog.e("test", "切换成竖屏");
                                isPortrait = true;
                            }

                        }

                    }

                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Double-checked lazy creation. Only the first call's context is used; later calls return the
     * existing instance whatever they pass.
     */
    public static SensorUtils init(Context context) {
        if (mInstance == null) {
            synchronized (SensorUtils.class) {
                if (mInstance == null) {
                    mInstance = new SensorUtils(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Only looks up sensors and builds listeners, and nothing is registered until start.
     * getDefaultSensor returns null on devices that lack the requested sensor type.
     */
    private SensorUtils(Context context) {
        MLog.d(TAG, "init orientation listener.");
        sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        listener = new OrientationSensorListener(mHandler);

        sm1 = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor1 = sm1.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        listener1 = new OrientationSensorListener1();

        sm2 = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor2 = sm2.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        listener2 = new OrientationSensorListener2(null);

        sm3 = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor3 = sm3.getDefaultSensor(Sensor.TYPE_GRAVITY);
        listener3 = new OrientationSensorListener3(mHandler);
    }


    /**
     * Registers the posting accelerometer listener, the gyroscope listener and the gravity
     * listener at UI rate. listener1 is not registered here.
     */
    public void start(Activity activity) {
        MLog.d(TAG, "start orientation listener.");
        mActivity = activity;
        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
        sm2.registerListener(listener2, sensor2, SensorManager.SENSOR_DELAY_UI);
        sm3.registerListener(listener3, sensor3, SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * Unregisters all four listeners, including listener1, and drops the Activity reference.
     */
    public void stop() {
        MLog.d(TAG, "stop orientation listener.");
        mActivity = null;
        sm.unregisterListener(listener);
        sm1.unregisterListener(listener1);
        sm2.unregisterListener(listener2);
        sm3.unregisterListener(listener3);
    }

    public void toSetSensorCallBack(SensorCallback sensorCallback1) {
        sensorCallback = sensorCallback1;
    }

    /**
     * A second accelerometer listener that posts nothing. When its reading agrees with the current
     * isPortrait flag, it registers the posting accelerometer listener and unregisters itself.
     */
    public class OrientationSensorListener1 implements SensorEventListener {

        public static final int ORIENTATION_UNKNOWN = -1;
        private static final int _DATA_X = 0;
        private static final int _DATA_Y = 1;
        private static final int _DATA_Z = 2;


        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            int orientation = ORIENTATION_UNKNOWN;
            float X = -values[_DATA_X];
            float Y = -values[_DATA_Y];
            float Z = -values[_DATA_Z];

            // Keeps the angle only when the in-plane part is at least half of Z, since 4 * (X² +
            // Y²) >= Z² is the same test. Lying flat, values (0, 0, 9.8) give 0 >= 96.04, which
            // fails, so orientation stays -1.
            float magnitude = X * X + Y * Y;
            // Don't trust the angle if the magnitude is small compared to the z
            // value
            if (magnitude * 4 >= Z * Z) {
                float OneEightyOverPi = 57.29577957855f;
                // Degrees from atan2(-Y, X), then 90 minus that. Upright, values (0.5, 9.8, 0)
                // give an angle of about 92.9, rounded to 93, so orientation is -3, normalised to
                // 357 (portrait). On its side, values (9.8, 0, 0) give ±180 and orientation 270
                // (landscape).
                float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;
                orientation = 90 - (int) Math.round(angle);
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }

            }
            // Only these two bands act. Other angles, and -1, leave both listeners as they are.
            if (orientation > 225 && orientation < 315) {
                if (!isPortrait) {

                    sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
                    sm1.unregisterListener(listener1);
                }

            } else if ((orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 45)) {
                if (isPortrait) {
                    sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
                    sm1.unregisterListener(listener1);
                }
            }
        }
    }

    /**
     * Passes raw values tagged "gyroscope". It is built without a handler, so the orientation it
     * computes with the accelerometer formula is not posted.
     */
    public class OrientationSensorListener2 implements SensorEventListener {

        public static final int ORIENTATION_UNKNOWN = -1;
        private static final int _DATA_X = 0;
        private static final int _DATA_Y = 1;
        private static final int _DATA_Z = 2;
        private Handler rotateHandler;

        public OrientationSensorListener2(Handler handler) {
            rotateHandler = handler;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            int orientation = ORIENTATION_UNKNOWN;
            float X = -values[_DATA_X];
            float Y = -values[_DATA_Y];
            float Z = -values[_DATA_Z];
            //回调X，Y，Z轴的值
            if (sensorCallback != null)
                sensorCallback.sensorChange("gyroscope", X, Y, Z);

            MLog.d("wyc", ("x==>" + X) + ("y==>" + Y) + "z" + Z);
            float magnitude = X * X + Y * Y;
            // Don't trust the angle if the magnitude is small compared to the z
            // value
            if (magnitude * 4 >= Z * Z) {
                float OneEightyOverPi = 57.29577957855f;
                float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;
                orientation = 90 - (int) Math.round(angle);
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }
            if (rotateHandler != null)
                rotateHandler.obtainMessage(888, orientation, 0).sendToTarget();
        }
    }

    /**
     * Same angle math as the accelerometer listener, applied to the gravity sensor. Its messages
     * reach mHandler alongside that listener's.
     */
    public class OrientationSensorListener3 implements SensorEventListener {
        public static final int ORIENTATION_UNKNOWN = -1;

        private static final int _DATA_X = 0;
        private static final int _DATA_Y = 1;
        private static final int _DATA_Z = 2;

        private Handler rotateHandler;

        public OrientationSensorListener3(Handler handler) {
            rotateHandler = handler;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            int orientation = ORIENTATION_UNKNOWN;
            float X = -values[_DATA_X];
            float Y = -values[_DATA_Y];
            float Z = -values[_DATA_Z];

            // The callback is called before the angle is worked out, so it also receives readings
            // that end up as -1.
            if (sensorCallback != null)
                sensorCallback.sensorChange("gravity", X, Y, Z);

            MLog.d("wyc", ("x==>" + X) + ("y==>" + Y) + "z" + Z);
            float magnitude = X * X + Y * Y;
            // Don't trust the angle if the magnitude is small compared to the z
            // value
            if (magnitude * 4 >= Z * Z) {
                float OneEightyOverPi = 57.29577957855f;
                float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;
                orientation = 90 - (int) Math.round(angle);
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }

            // A message is posted for every reading, including -1, so mHandler gets one per sensor
            // event from each posting listener.
            if (rotateHandler != null)
                rotateHandler.obtainMessage(888, orientation, 0).sendToTarget();
        }
    }


    /**
     * The accelerometer listener registered by start and by listener1. Reports under the tag
     * acceleration and posts like the gravity listener.
     */
    public class OrientationSensorListener implements SensorEventListener {

        public static final int ORIENTATION_UNKNOWN = -1;
        private static final int _DATA_X = 0;
        private static final int _DATA_Y = 1;
        private static final int _DATA_Z = 2;
        private Handler rotateHandler;

        public OrientationSensorListener(Handler handler) {
            rotateHandler = handler;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            int orientation = ORIENTATION_UNKNOWN;
            float X = -values[_DATA_X];
            float Y = -values[_DATA_Y];
            float Z = -values[_DATA_Z];

            if (sensorCallback != null)
                sensorCallback.sensorChange("acceleration", X, Y, Z);

            MLog.d("wyc", ("x==>" + X) + ("y==>" + Y) + "z" + Z);
            float magnitude = X * X + Y * Y;
            // Don't trust the angle if the magnitude is small compared to the z
            // value
            if (magnitude * 4 >= Z * Z) {
                float OneEightyOverPi = 57.29577957855f;
                float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;
                orientation = 90 - (int) Math.round(angle);
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }

            if (rotateHandler != null)
                rotateHandler.obtainMessage(888, orientation, 0).sendToTarget();
        }
    }

    /**
     * 注销所有传感器监听
     */
    public void toggleScreen() {
        // Same unregistering as stop, but mActivity, the callback and the last isPortrait value
        // are kept.
        sm.unregisterListener(listener);
        sm1.unregisterListener(listener1);
        sm2.unregisterListener(listener2);
        sm3.unregisterListener(listener3);
    }


}
