/*
 * Gives Gson the generic type of a list of nullable RadioChannel entries.
 */
package com.jalretor.india

import com.google.gson.reflect.TypeToken
import fb.RadioChannel

class RadioChannelListType : TypeToken<ArrayList<RadioChannel?>>()
