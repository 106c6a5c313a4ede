/*
 * Reads two asset text files of hourly timetable lines, turns their minute entries into a list of
 * gaps in minutes and logs that list as one comma-separated string. fillValues appends to one
 * shared list, so input1's values come first and input2's follow. Each file's first value is its
 * absolute minute of day and the rest are differences, so a file's total equals its last time;
 * subtracting input1's total turns input2's first value into the gap from input1's last time.
 */
package com.lannedor.transport.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class GenerateTimesService extends IntentService {
  public GenerateTimesService() {
    super("name");
  }

  private byte[] getByteStream(String fileName) throws Exception {
    InputStream in = null;
    byte[] buffer = null;
    try {
      in = getApplicationContext().getAssets().open(fileName + ".txt");
      // The buffer is sized by available() and filled by a single read call.
      buffer = new byte[in.available()];
      in.read(buffer);
    } catch (IOException ie) {
      throw ie;
    } finally {
      in.close();
    }
    return buffer;
  }

  @Override protected void onHandleIntent(final Intent intent) {

    try {
      List<Integer> resultList = new ArrayList<>();

      int firstFileTotalRouteTime = fillValues(resultList, "input1");
      int firstArraySize = resultList.size();

      fillValues(resultList, "input2");
      // Skipped when input2 added nothing; otherwise, e.g., input2 starting at 08:05 (485) after
      // input1 ending at 07:50 (470) stores 15.
      if (resultList.size() > firstArraySize) {
        Integer val = resultList.get(firstArraySize);
        resultList.set(firstArraySize, val - firstFileTotalRouteTime);
      }

      StringBuffer stringBuffer = new StringBuffer();
      for (int i = 0; i < resultList.size(); i++) {
        if (i > 0) {
          stringBuffer.append(",");
        }
        stringBuffer.append(resultList.get(i));
      }

      Timber.d("@@" + stringBuffer);

    } catch (Exception e) {
      Timber.e(e, "Error generating times");
    }
  }

  private int fillValues(List<Integer> resultList, String inputName) throws Exception {
    byte[] byteStream = getByteStream(inputName);
    String[] lines = new String(byteStream).split("\n");

    int totalRouteTime = 0;
    int prevTimeHHMM = 0;
    try {
      for (int i = 0; i < lines.length; i++) {
        String line = lines[i];

        if (TextUtils.isEmpty(line) || line.startsWith("-") || line.equals("\n")) {
          continue;
        }

        // The first two characters give the hour; the text after the last tab holds minutes packed
        // two digits each, e.g. 051535 gives 05, 15 and 35.
        int schedHour = Integer.parseInt(line.substring(0, 2).trim());
        String scheduleLine = line.substring(line.lastIndexOf("\t"), line.length()).trim();

        int pos = 0;
        while (pos + 2 <= scheduleLine.length()) {
          int schedMinutes = Integer.parseInt(scheduleLine.substring(pos, pos + 2));
          int timeHHMM = schedHour * 60 + schedMinutes;
          // prevTimeHHMM of 0 marks the first entry, stored as its absolute minute of day; later
          // entries store the difference, e.g. 7:05 then 7:15 give 425 then 10. A first time of
          // 00:00 also leaves it 0, so the next entry is stored absolute too.
          int time = prevTimeHHMM == 0 ? timeHHMM : timeHHMM - prevTimeHHMM;
          resultList.add(time);
          totalRouteTime += time;
          prevTimeHHMM = timeHHMM;

          pos += 2;
        }
      }

    } catch (Exception e) {
      // A parse error ends this file early but keeps the values already added and returns the
      // total so far.
      Timber.e(e, "Error generating times");
    }
    return totalRouteTime;
  }
}
