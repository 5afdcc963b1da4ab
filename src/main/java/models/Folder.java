/*
 * A bare holder for one folder name, with no behaviour of its own.
 */
package models;

public class Folder {
    public String name;
}
