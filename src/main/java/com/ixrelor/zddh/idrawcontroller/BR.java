/*
 * Fixed integer ids for bindable properties and binding variables, one constant per name.
 * InnerBrLookup in DataBinderMapperImpl maps each number back to the same name, so a value changed
 * here must be changed there too, or convertBrIdToString returns the wrong name.
 */
package com.ixrelor.zddh.idrawcontroller;

public class BR {
  /**
   * Id 0 is _all. The rest run from 1 to 31 with no gaps and no repeats, so each id names exactly
   * one property.
   */
  public static final int _all = 0;

  public static final int accessoryStates = 20;

  public static final int buildInfo = 5;

  public static final int compileTimeOptions = 28;

  public static final int console = 16;

  public static final int elapsedTime = 30;

  public static final int enabledPins = 10;

  public static final int feedRate = 9;

  public static final int fileSender = 13;

  public static final int gcodeFile = 24;

  public static final int gcodeFileName = 15;

  public static final int jobEndTime = 29;

  public static final int jobStartTime = 8;

  public static final int jogging = 6;

  public static final int lastProbePosition = 3;

  public static final int loggedMessagesQueue = 14;

  public static final int machinePosition = 4;

  public static final int machineStatus = 17;

  public static final int messages = 27;

  public static final int overridePercents = 7;

  public static final int parserState = 11;

  public static final int plannerBuffer = 21;

  public static final int rowsInFile = 1;

  public static final int rowsSent = 25;

  public static final int serialRxBuffer = 2;

  public static final int spindleSpeed = 23;

  public static final int state = 12;

  public static final int status = 31;

  public static final int toolLengthOffset = 26;

  public static final int verboseOutput = 19;

  public static final int workCoordsOffset = 22;

  public static final int workPosition = 18;
}
