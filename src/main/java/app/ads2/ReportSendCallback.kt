/*
 * Handles an s_2 response for a fixed list of reports. When response.c is null and the JSON in
 * response.d has success set to true, it passes every report's fileName to m_2.j. Kind 0 runs
 * these steps inside a CrashGuard check and catch; any other kind runs them unguarded.
 */
package app.ads2

import com.facebook.appevents.m_2
import com.facebook.l_2
import com.facebook.s_2
import crash.CrashGuard
import reports.ReportRecord

import org.json.JSONException
import org.json.JSONObject

class ReportSendCallback(val validReports: List<ReportRecord>, val kind: Int) : l_2 {
    override fun a(response: s_2) {
        when (kind) {
            // Nothing runs while CrashGuard reports ReportTarget as crashing; other throwables are
            // handed to CrashGuard.
            0 -> if (!CrashGuard.isCrashing(ReportTarget::class.java)) {
                try {
                    try {
                        if (response.c == null) {
                            val data: JSONObject? = response.d
                            // getBoolean throws JSONException when success is missing or not a
                            // boolean; that is swallowed, so no file names are passed on.
                            if (data != null && data.getBoolean("success")) {
                                for (report in validReports) {
                                    m_2.j(report.fileName)
                                }
                            }
                        }
                    } catch (e: JSONException) {
                        // invalid json
                    }
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(ReportTarget::class.java, e)
                }
            }
            else -> try {
                // A non-null c ends handling with the reports untouched; here, exceptions other
                // than JSONException reach the caller.
                if (response.c != null) return
                val data: JSONObject? = response.d
                if (data != null && data.getBoolean("success")) {
                    for (report in validReports) {
                        m_2.j(report.fileName)
                    }
                }
            } catch (e: JSONException) {
                // invalid json
            }
        }
    }
}
