package com.base.cmd;

import com.base.cmd.connect.client.CmdStateRespInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls the @CmdAnnotation methods of a callback object that handle a command code.
 */
public class CmdAnnotationHelp {

    /**
     * Invokes every public method of target (inherited ones included) annotated with cmdCode,
     * passing the state and the data. A target without such a method ignores the code.
     */
    public static void cmdAnnotationProc(Object target, int cmdCode, CmdStateRespInfo cmdStateRespInfo, String data)
            throws InvocationTargetException, IllegalAccessException, ClassNotFoundException {
        for (Method method : target.getClass().getMethods()) {
            CmdAnnotation annotation = method.getAnnotation(CmdAnnotation.class);
            if (annotation != null && annotation.cmdCode() == cmdCode) {
                method.invoke(target, cmdStateRespInfo, data);
            }
        }
    }
}
