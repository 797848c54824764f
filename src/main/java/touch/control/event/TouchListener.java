/*
 * Receives a batch of scaled touch points with action and pointer index.
 */
package touch.control.event;

import com.base.cmd.data.req.CmdTochpointInfo;

import java.util.List;

public interface TouchListener {

    void onTouchPoints(int action, int pointIndex, List<CmdTochpointInfo> pointInfoList);
}
