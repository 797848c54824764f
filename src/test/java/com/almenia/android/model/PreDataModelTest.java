package com.almenia.android.model;

import static org.junit.Assert.assertEquals;

import com.almenia.android.AppTestBase;
import com.almenia.data.bean.resp.UserMobileDevice;
import java.util.stream.Collectors;
import org.junit.Test;

public class PreDataModelTest extends AppTestBase {

    /** The main screen reads the signed-in account's phones through PreDataModel, the expired one included. */
    @Test
    public void signedInAccountsPhonesAreRead() {
        signIn();
        PreDataModel model = PreDataModel.getInstance();
        waitUntil(() -> model.list.size() == 4 && model.isLastPage);
        assertEquals("Work-01,Work-02,Game-01,Game-02",
                model.list.stream().map(d -> d.MobileDeviceInfo.MobileName).collect(Collectors.joining(",")));
        assertEquals(4, model.DataCount);
        assertEquals(0, model.list.stream().filter(d -> d.DeviceOrderID == 5004).findFirst().get().ExpireTime);
    }
}
