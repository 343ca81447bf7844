package com.syrilia.w2mo.util.message;

/**
 * This class is detail value, that is linked to a table with associated
 * filter.
 * 
 * 
 */
public final class MessageLinkedDetailValue extends MessageDetailValue{
  /**
   * This field contains ID of table, that should be opened.
   */
  private final int tableId;
  /**
   * This field contains filter, that should be added when opening table.
   */
  private final String filter;

  /**
   * The name becomes the displayed value; the table ID and filter tell the client what to open.
   */
  public MessageLinkedDetailValue(final String name, final int tableId, final String filter){
    super(name);
    this.tableId = tableId;
    this.filter = filter;
  }

  /**
   * @return filter, that is used to filter data in client sheet
   */
  public String getFilter(){
    return filter;
  }
}
