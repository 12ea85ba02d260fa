/*
 * Integer ids for data-binding variable names, numbered 0 to 10. DataBinderMapperImpl's
 * InnerBrLookup lists the same id-to-name pairs, so the two must be changed together.
 */
package com.felhr.serialportexample;

public class BR {
  public static final int _all = 0;

  public static final int passwordViewModel = 1;

  public static final int logViewModel = 2;

  public static final int rebootViewModel = 3;

  public static final int systemViewModel = 4;

  public static final int tdrViewModel = 5;

  public static final int portViewModel = 6;

  public static final int deviceViewModel = 7;

  public static final int securityFeaturesViewModel = 8;

  public static final int homeViewModel = 9;

  public static final int snapshotViewModel = 10;
}
