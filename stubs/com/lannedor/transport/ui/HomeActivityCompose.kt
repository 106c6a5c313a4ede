// Interim stand-in (not an outside service): src/main/java/com/lannedor/transport/ui/HomeActivityCompose.kt is not in
// the build yet (the app-start job owns it); AppFirebaseMessagingService.showNotification only names the class as the
// notification's target. Delete this file when the real HomeActivityCompose joins the build.
package com.lannedor.transport.ui

import androidx.activity.ComponentActivity

class HomeActivityCompose : ComponentActivity()
