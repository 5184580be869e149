/*
 * Stores key-value pairs in one flat array, with the key of pair i at 2i and its value at 2i+1,
 * and grows the array when needed. build passes the pair count, the array and the builder itself
 * to ArrayResultMap.create. It throws the exception held in slotsOwner if one is set, both before
 * and after create.
 */
package app.ads.formats;

import app.common.CommonUtils;

import java.util.Arrays;

public final class ImmutableMapBuilder
{
  public Object[] slots;
  public int size;
  public ThrowableHolder slotsOwner;

  public ImmutableMapBuilder()
  {
    this.slots = new Object[8];
    this.size = 0;
  }

  public ImmutableMapBuilder(int size)
  {
    // Allocates room for the given number of pairs, two slots for each.
    this.slots = new Object[size+size];
    this.size = 0;
  }

  public final ImmutableMapBuilder put(Object key, Object val)
  {
    int index = this.size + 1;
    Object[] bundle = this.slots;
    int cap = bundle.length;
    int expand = index + index;
    // With four pairs in eight slots, adding a fifth needs ten slots, so the array is grown before
    // writing.
    if(expand > cap)
    {
      // grow as necessary
      this.slots = Arrays.copyOf(bundle, CollectionSizing.expandedCapacity(cap, expand));
    }
    CommonUtils.checkEntryNotNull(key, val);
    bundle = this.slots;
    int newIndex = this.size;
    expand = newIndex + newIndex;
    // Pairs are only appended here; a repeated key is stored again.
    bundle[expand] = key;
    bundle[expand+1] = val;
    this.size = newIndex + 1;
    return this;
  }

  public final ResultMap build()
  {
    ThrowableHolder holder = this.slotsOwner;
    if(holder != null)
      throw holder.asException();
    ArrayResultMap out = ArrayResultMap.create(this.size, this.slots, this);
    holder = this.slotsOwner;
    if(holder != null)
      throw holder.asException();
    return out;
  }
}
