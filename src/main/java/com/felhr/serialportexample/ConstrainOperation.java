/*
 * The kinds of text test that CmdRequest.matchConstrain applies: ends with, equals, starts with,
 * contains and whole regex match.
 */
package com.felhr.serialportexample;

enum ConstrainOperation {
    ew, eq, sw, con, regex;
}
