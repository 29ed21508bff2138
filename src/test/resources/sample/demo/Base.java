package demo;

public class Base {
    private long id;
}
