package asp.wizard;

/**
* ListToListXferItemListener is an interface for components that
* would like to optionally handle the transfer of items from
* one list to a ListToListPanel list.  This would typically be
* used for when the list being transfered to contains items of
* a different type(s) than the items being transfered.
*
*
*/
public interface ListToListXferItemListener
{
	/**
	*  @param item the item selected for transfer
	*  @return the item to add to the destination list, or null to skip it
	*/
	public Object getItemToXfer(Object item);
}
