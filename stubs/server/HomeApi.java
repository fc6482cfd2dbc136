/*
 * Part of the stand-in of the school's servers (see StubServer): 首页: the home page's menu, banners, articles, news, lost-and-found and live list.
 */
package server;

public class HomeApi extends Api {

    public HomeApi() {
    }
}
