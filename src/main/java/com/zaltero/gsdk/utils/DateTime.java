package com.zaltero.gsdk.utils;

/** @ingroup acs
 * @brief This class represents a DateTime in a PDF document */
public class DateTime {
}
