package com.evtedex.commcon.manager;

import com.almenia.data.bean.buildbean.JobStateTimeItem;
import com.almenia.data.bean.buildbean.SpJobStateTime;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.evtedex.utils.SharedPreUtil;
import com.lib.base.application.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Remembers each device's last job state and since when it holds. While a device reports an error
 * (HealthState 5) and no job shortly after a job was seen, the job state is shown instead of the
 * error. Any other report is recorded as the device's job state.
 */
public class ErrorManager {
    private static final String SP_KEY = "sp_job_state_time";
    /**
     * How long after the last job state an error keeps showing that job.
     */
    private static final long KEEP_JOB_MS = 3 * 60 * 1000L;
    private static final ErrorManager instance = new ErrorManager();

    private final Map<Long, JobStateTimeItem> items = new HashMap<>();

    public static ErrorManager getInstance() {
        return instance;
    }

    public synchronized void saveJobStateTime(long DeviceOrderID, int JobState) {
        JobStateTimeItem item = items.get(DeviceOrderID);
        if (item == null || item.JobState != JobState) {
            item = new JobStateTimeItem();
            item.DeviceOrderID = DeviceOrderID;
            item.JobState = JobState;
            item.timestamp = System.currentTimeMillis();
            items.put(DeviceOrderID, item);
        }
    }

    public synchronized void removeJobStateTime(long DeviceOrderID) {
        items.remove(DeviceOrderID);
    }

    public synchronized UserMobileDevice updateJobStateTime(UserMobileDevice device) {
        JobStateTimeItem item = items.get(device.DeviceOrderID);
        if (item == null || device.MobileDeviceInfo.HealthState != 5 || device.MobileDeviceInfo.JobState != 0) {
            saveJobStateTime(device.DeviceOrderID, device.MobileDeviceInfo.JobState);
        } else if (item.JobState > 0 && System.currentTimeMillis() - item.timestamp < KEEP_JOB_MS) {
            device.MobileDeviceInfo.JobState = item.JobState;
        }
        return device;
    }

    public synchronized void saveJobStateTimeSp() {
        SpJobStateTime sp = new SpJobStateTime();
        sp.list = new ArrayList<>(items.values());
        SharedPreUtil.saveClass(BaseApplication.getAppContext(), SP_KEY, sp);
    }

    public synchronized void getJobStateTime() {
        SpJobStateTime sp = SharedPreUtil.jsonToClassT(BaseApplication.getAppContext(), SP_KEY, SpJobStateTime.class);
        items.clear();
        if (sp != null && sp.list != null) {
            for (JobStateTimeItem item : sp.list) {
                items.put(item.DeviceOrderID, item);
            }
        }
    }
}
