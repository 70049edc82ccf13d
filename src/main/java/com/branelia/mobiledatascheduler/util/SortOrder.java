/*
 * Three ordering states: none, ordered or unordered.
 */
package com.branelia.mobiledatascheduler.util;

enum SortOrder
{
  NONE, ORDERED, UNORDERED;
}
